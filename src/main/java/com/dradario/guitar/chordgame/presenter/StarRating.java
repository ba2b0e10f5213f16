package com.dradario.guitar.chordgame.presenter;

import com.badlogic.gdx.math.MathUtils;

public final class StarRating {



public static StarRating instance=null;

static {
    new StarRating();
}

private StarRating(){
    instance=this;
}
// Rounds the score ratio to half stars in the range 0..3.
public static float calculateStars(int score, int highScore) {
     // Example: score 50, high score 100 gives 0.5 × 6 = 3, so 1.5 stars. Scores above highScore
     // clamp to 3.
     return MathUtils.clamp(
           MathUtils.roundPositive((float) score / highScore * 3f * 2f) / 2f,
           0f,
           3f
   );
}
}
