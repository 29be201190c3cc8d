package com.prilalio.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.prilalio.app.data.FilmStock

internal class FilmItemContent(
    private val items: List<FilmStock>,
    private val vm: FilmViewModel,
    private val selectedId: String?,
    private val expandedId: String?,
    private val nav: PickerNav,
    private val onSelect: (FilmStock) -> Unit,
    private val onEdit: (FilmStock) -> Unit,
    private val onFilter: (FilmStock) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
      val f = items[index]
      // Tapping the expanded film collapses it by passing null, while tapping another expands that
      // one, so at most one row is open.
      FilmRow(
        vm = vm, filmStock = f,
        selected = f.id == selectedId, expanded = f.id == expandedId,
        onExpand = { vm.setExpandedFilm(if (f.id == expandedId) null else f.id, nav) },
        onSelect = { onSelect(f) }, onEdit = { onEdit(f) }, onFilter = { onFilter(f) },
      )
    }
  }
