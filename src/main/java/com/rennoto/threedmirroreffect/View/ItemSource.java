/*
 * Indexed access to a set of FilterItem entries, valid for indices 0 through size() minus one.
 */
package com.rennoto.threedmirroreffect.View;

/**
 * 提供Item的数据源
 */
public interface ItemSource {
    int size();
    FilterItem get(int index);
}
