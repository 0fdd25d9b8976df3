/*
 * Shows a banner bitmap with rounded corners and an optional resolution label inside an item view.
 * setImage picks a drawing path by API level: from Android P it hands the bitmap, which may be
 * null, to a shadow drawable factory with a placeholder resource; earlier versions use view
 * elevation instead. setResolution inflates its label on first use.
 */
package games.my.mrgs.showcase.internal.ui.showcase

import android.os.Build
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.view.ViewCompat

import games.my.mrgs.showcase.R
import games.my.mrgs.showcase.internal.common.ItemViewHolder
import games.my.mrgs.showcase.internal.data.Image
import games.my.mrgs.showcase.internal.ui.graphics.ShadowBitmapDrawableFactory

internal open class ImageViewHolder @JvmOverloads constructor(parent: ViewGroup, @LayoutRes layoutId: Int = R.layout.mrgs_showcase_banner_image) :
    ItemViewHolder(parent, layoutId) {

    @JvmField
    val imageView: ImageView = itemView.findViewById(R.id.banner)

    fun setImage(image: Image) {
        val resources = itemView.resources
        val radius = resources.getDimensionPixelSize(R.dimen.mrgs_showcase_banner_corner_radius)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val drawable = ShadowBitmapDrawableFactory.create(resources, image.bitmap, R.drawable.mrgs_banner_placeholder)
            drawable.cornerRadius = radius.toFloat()
            imageView.setImageDrawable(drawable)
        } else {
            val shadowRadius = resources.getDimensionPixelSize(R.dimen.mrgs_showcase_banner_shadow_radius)
            ViewCompat.setElevation(imageView, shadowRadius.toFloat())
            if (image.bitmap != null) {
                val drawable = RoundedBitmapDrawableFactory.create(resources, image.bitmap)
                drawable.cornerRadius = radius.toFloat()
                imageView.setImageDrawable(drawable)
            } else {
                // Clearing the drawable lets the rounded placeholder background show through, so a
                // bitmap set by an earlier call does not stay visible.
                imageView.setImageDrawable(null)
                imageView.setBackgroundResource(R.drawable.mrgs_banner_placeholder_corner)
            }
        }
    }

    fun setResolution(resolution: String?) {
        // A ViewStub removes itself from the hierarchy once inflated, so later calls find null
        // here and go straight to updating the existing text view.
        itemView.findViewById<ViewStub?>(R.id.resolution_stub)?.inflate()
        itemView.findViewById<TextView?>(R.id.resolution_text)?.text = resolution
    }
}
