/*
 * Lesson entry holding a display name, a file name, a numeric id and selected and enabled flags,
 * with identity defined by the id alone.
 */
package com.dradario.guitar.chords;

public final class LessonItem {

    private String name;

    private String fileName;

    private int id;

    private boolean selected;

    private boolean enabled;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getFileName() {
        return fileName;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality and hash depend only on id, so items with the same id but different names or
        // flags are equal; items whose id was never set share the default 0 and match each other.
        if (null == obj || !(obj instanceof LessonItem)) return false;

        LessonItem another = (LessonItem) obj;
        return id == another.id;
    }

    @Override
    public final int hashCode() {
        return id;
    }
}
