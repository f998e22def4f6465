/*
 * Marker interface with no methods; MirrorTemplateView only stores and returns an instance of it.
 */
package com.rennoto.threedmirroreffect.View;

public interface MaskCallback {
}
