/*
 * prepare takes nothing and returns nothing, so implementations keep whatever it readies.
 */
package com.rennoto.threedmirroreffect.AppContent.MirrorView;

/**
 * Supplies the frame drawn around a mirror; MirrorView asks it to prepare before measuring.
 */
public interface FrameProvider {
    void prepare();
}
