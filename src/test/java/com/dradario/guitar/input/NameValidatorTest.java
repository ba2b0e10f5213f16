/*
 * Checks the two name validators against fixed set names and the bundled chord library. validate
 * returns 0 for an accepted name and another code for each refusal, and messageFor turns a code
 * into the text the dialog shows. Both validators leave input abstract, so each test subclasses
 * them with an empty input and calls validate directly.
 */
package com.dradario.guitar.input;

import com.dradario.guitar.TestAssets;
import com.dradario.guitar.chords.ChordSet;
import com.dradario.guitar.database2.ChordDao;
import com.dradario.guitar.repository.storage.SqlRepository;
import com.dradario.guitar.support.FingeringResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The names the input dialog takes: a chord set's name (rename, new set) and a new chord's name
 * (Chord Finder's Add).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NameValidatorTest {

    /**
     * Builds a validator over sets that carry only a name, one per argument, so a name counts as
     * taken when it equals any of the given strings.
     */
    private static SetNameValidator setNames(String... names) {
        List<ChordSet> sets = new ArrayList<ChordSet>();
        for (String name : names) {
            ChordSet set = new ChordSet();
            set.name = name;
            sets.add(set);
        }
        // input gets an empty body because the tests read the verdict from validate and
        // messageFor, never from input.
        return new SetNameValidator(sets) {
            @Override
            public void input(String text) {
            }
        };
    }

    @Test
    public void setNameRefusesAnEmptyOrTakenName() {
        SetNameValidator validator = setNames("set #1", "Blues");

        assertEquals(-1, validator.validate(""));
        assertEquals("Name is empty", validator.messageFor(-1));
        assertEquals(1, validator.validate("Blues"));
        assertEquals("This name already exists", validator.messageFor(1));
        assertEquals(0, validator.validate("Rock"));
    }

    @Test
    public void generatedSetNameTakesTheLowestFreeNumber() {
        assertEquals("set #2", setNames("set #1", "set #3").generateName("set #"));
        // Here 1 and the spaced "set # 2" both count as taken, so 3 is the lowest free number, and
        // a null prefix still gives the "set #" form.
        assertEquals("set #3", setNames("set #1", "set # 2").generateName(null));
    }

    @Test
    public void chordNameIsShortPlainAndNotInTheLibrary() throws Exception {
        TestAssets.installFiles();
        // The repository reads the chords.sqlite asset that installFiles put in place just above,
        // so that call must come first; "Am" is refused as taken because it is in that library.
        SqlRepository chords = new SqlRepository(new ChordDao(TestAssets.databaseProvider("chords.sqlite")),
                new FingeringResolver("data/notes_guitar.json"));
        SymbolNameValidator validator = new SymbolNameValidator(chords) {
            @Override
            public void input(String text) {
            }
        };

        assertEquals(-1, validator.validate(""));
        assertEquals(1, validator.validate("Am"));
        // "Cadd9sus" has 8 characters and is refused, while "Cadd9" with 5 passes, so the length
        // limit lies somewhere from 5 to 7.
        assertEquals(2, validator.validate("Cadd9sus"));
        assertEquals("Too long name", validator.messageFor(2));
        // "C/G" is short enough, so the refusal comes from the slash alone.
        assertEquals(3, validator.validate("C/G"));
        assertEquals("Bad symbols", validator.messageFor(3));
        assertEquals(0, validator.validate("Cadd9"));
    }
}
