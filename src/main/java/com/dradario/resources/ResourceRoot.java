/*
 * An empty final class with no members, holding no state or behavior.
 */
package com.dradario.resources;

public final class ResourceRoot {
}
