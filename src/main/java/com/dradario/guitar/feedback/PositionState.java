/*
 * The two rest Y positions that FeedbackGroup returns its images to.
 */
package com.dradario.guitar.feedback;

final class PositionState {
    float upperY;
    float lowerY;
}
