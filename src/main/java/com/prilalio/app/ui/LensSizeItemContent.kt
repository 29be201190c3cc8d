/*
 * Renders one lens-size row with a size label and the number of catalogue variants for
 * manufacturer h at that size. Tapping the row passes the size and picker navigation to the view
 * model.
 */
package com.prilalio.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.prilalio.app.t
import com.prilalio.app.tf
import com.prilalio.app.data.FilmCatalog

internal class LensSizeItemContent(
    private val items: List<Int>,
    private val catalog: FilmCatalog,
    private val h: String,
    private val vm: FilmViewModel,
    private val nav: PickerNav,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val mm = items[index]
        // A count of exactly 1 uses the singular text, and any other count uses the formatted
        // plural. For example, 3 variants gives "%d Filme" with 3.
        val count = catalog.variantenVon(h, mm).size
        RowItem(
            if (mm > 0) "$mm mm" else t("unbekannt"),
            if (count == 1) t("1 Film") else tf("%d Filme", count),
        ) { vm.showLensSize(mm, nav) }
    }
  }
