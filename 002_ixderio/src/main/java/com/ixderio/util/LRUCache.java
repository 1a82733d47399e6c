package com.ixderio.util;

import com.ixderio.GeneralUtil;

/**
 * A bounded cache that drops entries in the order of a criterion: {@link GeneralUtil#LAST_ACCESS}
 * (the least recently used first) or {@link GeneralUtil#CREATION} (the oldest put first). The first
 * criterion given decides; the second applies when the first is neither.
 */
public class LRUCache<K, V> extends UBCache<K, V>
{
    public LRUCache(int _initialCapacity, int _maxSize, int _order, int _secondaryOrder)
    {
        super(_initialCapacity, _maxSize, accessOrder(_order, _secondaryOrder));
    }

    private static boolean accessOrder(int _order, int _secondaryOrder)
    {
        // When the first criterion is known, it alone decides: LAST_ACCESS gives access order,
        // CREATION gives put order.
        if (_order == GeneralUtil.LAST_ACCESS || _order == GeneralUtil.CREATION) {
            return _order == GeneralUtil.LAST_ACCESS;
        }
        // When neither criterion is known, access order is used unless the second criterion is
        // CREATION.
        return _secondaryOrder != GeneralUtil.CREATION;
    }
}
