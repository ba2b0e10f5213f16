package com.dradario.guitar.di.factory;

public final class ModuleHolder {

    private ModuleHolder() {
    }

    // Lets GuitarModule create its single holder instance.
    public ModuleHolder(byte marker) {
        // The marker is ignored. Only its signature differs from the private no-argument
        // constructor.
        this();
    }

}
