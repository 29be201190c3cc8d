/*
 * Draws one lazy-list entry, chosen by index, in two forms. The composable extension shows a
 * clip's thumbnail and duration in a 150 dp column, and a tap hands that clip to vm.editAdd. The
 * class holds a film stock list, the selected and expanded ids and three callbacks. Its invoke
 * builds a FilmRow for the stock at the index and marks it selected or expanded by comparing ids.
 */
package com.prilalio.app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prilalio.app.data.FilmClip
import com.prilalio.app.data.FilmStock
import com.prilalio.app.ui.theme.FilmWhite

/** One clip in the lazy list; tap adds it to the edit. */
@Composable internal fun LazyItemScope.FilmItemContent(index: Int, items: List<FilmClip>, on: Boolean, vm: FilmViewModel) {
  // index must lie inside items, or the lookup throws.
  val clip = items[index]
  Column(
    Modifier.width(150.dp).clickable(enabled = on) { vm.editAdd(clip) },
  ) {
    Thumb(clip, Modifier.fillMaxWidth())
    Text("+ ${dur(clip.durationMs)}", Modifier.padding(top = 4.dp), color = FilmWhite.copy(0.8f), fontSize = 12.sp)
  }
}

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
      // onExpand sends null when this row is already expanded, collapsing it, and otherwise sends
      // this row's id.
      FilmRow(
        vm = vm, filmStock = f,
        selected = f.id == selectedId, expanded = f.id == expandedId,
        onExpand = { vm.setExpandedFilm(if (f.id == expandedId) null else f.id, nav) },
        onSelect = { onSelect(f) }, onEdit = { onEdit(f) }, onFilter = { onFilter(f) },
      )
    }
  }
