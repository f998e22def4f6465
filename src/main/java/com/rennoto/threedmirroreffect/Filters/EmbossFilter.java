/*
 * Turns one strength value into a 3x3 emboss kernel and passes it to setMatrix, both when the
 * strength changes and again after the parent's init.
 */
package com.rennoto.threedmirroreffect.Filters;

public class EmbossFilter extends ConvolutionFilter {
    private float strength;

    public EmbossFilter() {
        this(1.0F);
    }

    public EmbossFilter(float strength) {
        this.strength = strength;
    }

    @Override
    public void init() {
        super.init();
        setStrength(strength);
    }

    public void setStrength(float strength) {
        this.strength = strength;
        // For strength 1 the nine weights are -2,-1,0,-1,1,1,0,1,2; the off-centre weights cancel,
        // so they sum to 1 for any strength.
        float[] mat = new float[]{-2.0F * strength, -strength, 0.0F, -strength, 1.0F, strength, 0.0F, strength, 2.0F * strength};
        setMatrix(mat);
    }
}
