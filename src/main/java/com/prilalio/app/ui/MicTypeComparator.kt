/*
 * Sorts mic profiles by the enum declaration order of their info type.
 */
package com.prilalio.app.ui

import com.prilalio.app.render.MicProfile
import com.prilalio.app.render.getInfo
import kotlin.comparisons.compareValues

class MicTypeComparator : Comparator<MicProfile> {
    /**
     * Profiles of the same type compare as 0.
     */
    override fun compare(a: MicProfile, b: MicProfile): Int =
        compareValues(getInfo(a).type.ordinal, getInfo(b).type.ordinal)
}
