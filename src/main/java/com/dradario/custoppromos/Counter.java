package com.dradario.custoppromos;


public abstract class Counter {
    /**
     * Increments current value by 1
     */
    public void increment() {
        // Goes through get() and set(), so subclasses implement only those two.
        int value = get();
        value += 1;
        set(value);
    }

    /**
     * Gets current value
     * @return value
     */
    public abstract int get();

    /**
     * Sets current value
     * @param value new value
     */
    public abstract void set(int value);

    /**
     * The current value is cmp's first argument and limit is its second.
     */
    public boolean check(Functional$Comparator cmp, int limit) {
        return cmp.invoke(get(), limit);
    }
}
