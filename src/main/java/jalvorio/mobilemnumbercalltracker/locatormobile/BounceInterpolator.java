package jalvorio.mobilemnumbercalltracker.locatormobile;

import android.view.animation.Interpolator;

/**
 * A damped oscillation that settles at 1: the larger the amplitude the slower it settles, the
 * larger the frequency the more it bounces.
 */
public class BounceInterpolator implements Interpolator {
    private double mAmplitude;
    private double mFrequency;

    public BounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // At time 0 this gives 1 - 1 * 1 = 0; as the exponential term decays it tends to 1,
        // swinging above and below on the way.
        return (float) (1 - Math.pow(Math.E, -time / mAmplitude) * Math.cos(mFrequency * time));
    }
}
