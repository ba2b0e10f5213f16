/*
 * Loads note labels from an internal JSON file. Each array entry is a list of strings copied by
 * position into one NoteGuitar. The list keeps load order, add appends, and find looks an entry up
 * by its integer position.
 */
package com.dradario.guitar.repository.storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.dradario.guitar.chords.NoteGuitar;
import com.dradario.guitar.repository.Repository;

import java.util.ArrayList;
import java.util.List;

public final class JsonChordLabelRepository implements Repository<NoteGuitar> {

    private List<NoteGuitar> items = new ArrayList<>();

    public JsonChordLabelRepository(String fileName) {
        String jsonString = Gdx.files.internal(fileName).readString();
        JsonValue json = new JsonReader().parse(jsonString);
        for (int i = 0; i < json.size; i++) {
            NoteGuitar label = new NoteGuitar();
            JsonValue set = json.get(i);
            for (int j = 0; j < set.size; j++) {
                // Entry j fills stringNotes[j], so a set longer than that array throws
                // ArrayIndexOutOfBoundsException.
                label.stringNotes[j] = set.getString(j);
            }
            items.add(label);
        }
    }

    @Override
    public final void add(NoteGuitar item) {
        items.add(item);
    }

    @Override
    public final void remove(NoteGuitar item) {
        items.remove(item);
    }

    @Override
    public final List<NoteGuitar> getItems() {
        return items;
    }

    /**
     * Only an Integer key is accepted, and it is used as a list index. An out-of-range index
     * throws from List.get.
     */
    public final <K> NoteGuitar find(K key) {
        if (key instanceof Integer) {
            Integer index = (Integer) key;
            return items.get(index);
        }
        throw new IllegalArgumentException(getClass().getSimpleName()
                + " find() allows only Integer keys");
    }
}
