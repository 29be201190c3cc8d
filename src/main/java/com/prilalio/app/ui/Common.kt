package com.prilalio.app.ui

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prilalio.app.R
import com.prilalio.app.t
import com.prilalio.app.ui.theme.FilmAccent
import com.prilalio.app.ui.theme.FilmWhite

/** Grund aller Screens, wie FilterScreen. */
val ScreenBackground = Color(0xFF0E0E0E)

/** Wechselt die Auswahl-Navigation auf [nav]. */
fun go(vm: FilmViewModel, nav: PickerNav) {
    vm.nav = nav
}

/**
 * Ein Screen im Stil von FilterScreen: Zurück-Pill (ohne [onBack] keine), Titel und [subtitle],
 * darunter der Inhalt.
 */
@Composable
fun ScreenColumn(title: String, onBack: (() -> Unit)?, subtitle: String? = null, content: @Composable () -> Unit) {
    Column(
        Modifier
            .fillMaxSize()
            .background(ScreenBackground)
            .padding(start = 12.dp, top = 12.dp, end = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (onBack != null) {
                Pill(t("‹ Zurück"), false, onClick = onBack)
                Spacer(Modifier.width(12.dp))
            }
            Column {
                Text(title, color = FilmWhite, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                subtitle?.let { Text(it, color = FilmAccent, fontSize = 12.sp) }
            }
        }
        content()
    }
}

/** Kleiner runder Knopf; der gewählte ist gefüllt. */
@Composable
fun Pill(text: String, selected: Boolean, onClick: () -> Unit) {
    val shape = RoundedCornerShape(50)
    Text(
        text,
        Modifier
            .border(1.dp, if (selected) FilmAccent else FilmWhite.copy(alpha = 0.4f), shape)
            .background(if (selected) FilmAccent else Color.Transparent, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        color = if (selected) ScreenBackground else FilmWhite,
        fontSize = 12.sp,
    )
}

/** Eine Zeile der Auswahl: Logo (falls vorhanden), Name und rechts der Wert. */
@Composable
fun RowItem(label: String, value: String, logo: Int? = null, onClick: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (logo != null) {
            Image(painterResource(logo), null, Modifier.size(28.dp))
            Spacer(Modifier.width(12.dp))
        }
        Text(label, Modifier.weight(1f), color = FilmWhite, fontSize = 14.sp)
        Text(value, color = FilmAccent, fontSize = 12.sp)
    }
}

/** Das Logo eines Herstellers, null für einen ohne Logo. */
fun herstellerLogo(h: String): Int? = when (h.lowercase()) {
    "3m" -> R.drawable.logo_3m
    "adox" -> R.drawable.logo_adox
    "agfa" -> R.drawable.logo_agfa
    "cinestill" -> R.drawable.logo_cinestill
    "dupont" -> R.drawable.logo_dupont
    "ferrania" -> R.drawable.logo_ferrania
    "foma" -> R.drawable.logo_foma
    "fujifilm" -> R.drawable.logo_fujifilm
    "gevaert" -> R.drawable.logo_gevaert
    "harman" -> R.drawable.logo_harman
    "ilford" -> R.drawable.logo_ilford
    "kodak" -> R.drawable.logo_kodak
    "konica" -> R.drawable.logo_konica
    "lomography" -> R.drawable.logo_lomography
    "polaroid" -> R.drawable.logo_polaroid
    "rollei" -> R.drawable.logo_rollei
    else -> null
}

/** Zeigt das Vorschaubild unter [path]. */
@Composable
fun FilterThumbnail(path: String, modifier: Modifier) {
    val bmp = remember(path) { BitmapFactory.decodeFile(path)?.asImageBitmap() } ?: return
    Image(bmp, null, modifier, contentScale = ContentScale.Crop)
}

/** Einzeiliges Textfeld auf dunklem Grund; [hint] steht darin, solange es leer ist. */
@Composable
fun TextInput(value: String, onChange: (String) -> Unit, hint: String) {
    BasicTextField(
        value, onChange,
        Modifier
            .fillMaxWidth()
            .border(1.dp, FilmWhite.copy(alpha = 0.4f), RoundedCornerShape(6.dp))
            .padding(10.dp),
        textStyle = TextStyle(color = FilmWhite, fontSize = 14.sp),
        singleLine = true,
        cursorBrush = SolidColor(FilmAccent),
        decorationBox = { field ->
            if (value.isEmpty()) Text(hint, color = FilmWhite.copy(alpha = 0.4f), fontSize = 14.sp)
            field()
        },
    )
}
