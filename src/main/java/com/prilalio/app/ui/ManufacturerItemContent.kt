/*
 * Renders one manufacturer row with its film count and logo. Tapping the row passes the
 * manufacturer and picker navigation to the view model.
 */
package com.prilalio.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.prilalio.app.t
import com.prilalio.app.tf
import com.prilalio.app.data.FilmCatalog

internal class ManufacturerItemContent(
    private val items: List<String>,
    private val catalog: FilmCatalog,
    private val vm: FilmViewModel,
    private val nav: PickerNav,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
      val h = items[index]
      // Scans every catalogue film on each composition. The match is exact string equality, so
      // names that differ only in case count separately, and a count of 0 uses the plural text.
      val count = catalog.films.count { it.hersteller == h }
      RowItem(h, if (count == 1) t("1 Film") else tf("%d Filme", count), herstellerLogo(h)) { vm.showManufacturer(h, nav) }
    }
  }
