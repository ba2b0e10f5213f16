/*
 * Builds strum patterns from an internal JSON file in which each named array alternates an integer
 * strum type with a float delay. Every pair becomes one StrummingItem. The items are set on a
 * StrummingPlayer labelled with the array's key. A generated pattern labelled "mute" is appended
 * after all loaded ones, and findByName looks patterns up by label.
 */
package com.dradario.guitar.repository.storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.dradario.core.util.Logger2;
import com.dradario.core.util.StringUtils;
import com.dradario.guitar.repository.Repository;
import com.dradario.guitar.strumming.StrummingChordPlayer;
import com.dradario.guitar.strumming.StrummingItem;
import com.dradario.guitar.strumming.StrummingPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class JsonStrumPatternRepository implements Repository<StrummingPlayer> {

    private List<StrummingPlayer> patterns = new ArrayList<>();

    public JsonStrumPatternRepository(String fileName, int stringCount) {
        String jsonString = Gdx.files.internal(fileName).readString();
        JsonValue json = new JsonReader().parse(jsonString);
        for (int i = 0; i < json.size; i++) {
            JsonValue jsonPattern = json.get(i);
            StrummingPlayer pattern = new StrummingPlayer();
            // The item count is the number of whole pairs. For example, 5 values give 5/2 = 2
            // items, and the odd last value is ignored because the loop stops at size - 1.
            StrummingItem[] items = new StrummingItem[jsonPattern.size / 2];
            // j steps by two per item while iIndex steps by one, so j = 0, 2, 4 fills items 0, 1,
            // 2.
            for (int j = 0, iIndex = 0; j < jsonPattern.size - 1; j++, j++, iIndex++) {
                StrummingItem item = new StrummingItem();
                item.type = jsonPattern.getInt(j);
                item.delay = jsonPattern.getFloat(j + 1);
                items[iIndex] = item;
            }
            Logger2.log(Arrays.deepToString(items));
            pattern.setLabel(jsonPattern.name);
            pattern.setStrums(items);
            patterns.add(pattern);
        }
        patterns.add(createMutePattern(stringCount));
    }

    @Override
    public final void add(StrummingPlayer pattern) {
        patterns.add(pattern);
    }

    @Override
    public final void remove(StrummingPlayer pattern) {
        patterns.remove(pattern);
    }

    @Override
    public final List<StrummingPlayer> getItems() {
        return patterns;
    }

    public final <K> StrummingPlayer findByName(K name) {
        // The key is cast to String, so a non-null key of any other type throws
        // ClassCastException. An empty name returns null without searching.
        if (!StringUtils.isEmpty((String) name)) {
            for (StrummingPlayer p : patterns) {
                if (name.equals(p.getLabel())) return p;
            }
            return null;
        }
        return null;
    }

    private static StrummingPlayer createMutePattern(int stringCount) {
        StrummingChordPlayer pattern = new StrummingChordPlayer();
        StrummingItem[] strumming = new StrummingItem[stringCount];
        for (int i = 0; i < strumming.length; i++) {
            StrummingItem item = new StrummingItem();
            // Types count down from stringCount to 1. With 6 strings the items get 6, 5, 4, 3, 2,
            // 1, all with zero delay.
            item.type = strumming.length - i;
            item.delay = 0f;
            strumming[i] = item;
        }
        pattern.setLabel("mute");
        pattern.setStrums(strumming);
        return pattern;
    }
}
