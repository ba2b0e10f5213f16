/*
 * Plain note-sound record of an id, a name and a file name, with a readable toString.
 */
package com.dradario.guitar.chords;

public final class NoteSound {
    public int id;
    public String name;
    public String fileName;

    @Override
    public String toString() {
        return "NoteSound{" + "id=" + id + ", name='" + name + '\'' + ", fileName='" + fileName + '\'' + '}';
    }
}
