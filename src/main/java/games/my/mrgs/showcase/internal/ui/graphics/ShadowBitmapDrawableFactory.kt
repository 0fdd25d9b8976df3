/*
 * Wraps a banner bitmap, or a placeholder drawable, in a drawable that paints a soft offset shadow
 * under a rounded rectangle and clips the content to it. The factory reads the shadow radius from
 * a dimension resource; the drawable insets its content by that radius on each bounds change and
 * pads its intrinsic size by twice it, so the shadow has room.
 */
package games.my.mrgs.showcase.internal.ui.graphics

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes

import games.my.mrgs.showcase.R

internal object ShadowBitmapDrawableFactory {

    /**
     * A banner drawable: the bitmap, or the placeholder when there is none, with rounded corners over
     * a shadow of the banner's shadow radius.
     */
    @JvmStatic
    fun create(resources: Resources, bitmap: Bitmap?, @DrawableRes placeholder: Int): ShadowBitmapDrawable {
        val content = if (bitmap != null) BitmapDrawable(resources, bitmap) else resources.getDrawable(placeholder, null)
        val shadowRadius = resources.getDimension(R.dimen.mrgs_showcase_banner_shadow_radius)
        return ShadowBitmapDrawable(content, shadowRadius)
    }
}

/**
 * Draws [content] clipped to a rounded rectangle, inset by the shadow radius, over a shadow of that
 * rectangle.
 */
internal class ShadowBitmapDrawable(val content: Drawable, private val shadowRadius: Float) : Drawable() {

    var cornerRadius: Float = 0f
        set(value) {
            field = value
            invalidateSelf()
        }

    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = SHADOW_COLOR
        // The shadow falls half the radius below the box, and the rounded rect drawn with this
        // paint is what casts it.
        setShadowLayer(shadowRadius, 0f, shadowRadius / 2, SHADOW_COLOR)
    }
    private val box = RectF()
    private val clip = Path()

    override fun onBoundsChange(bounds: Rect) {
        box.set(bounds)
        // Insetting leaves room for the blur: 100x60 bounds with radius 8 give an 84x44 box.
        box.inset(shadowRadius, shadowRadius)
        val inner = Rect()
        // roundOut gives the integer Rect covering the float box, so the content never falls short
        // of the clip.
        box.roundOut(inner)
        content.bounds = inner
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(box, cornerRadius, cornerRadius, shadowPaint)
        // The path is rebuilt on every draw because the box and cornerRadius can change between
        // draws.
        clip.reset()
        clip.addRoundRect(box, cornerRadius, cornerRadius, Path.Direction.CW)
        val saved = canvas.save()
        canvas.clipPath(clip)
        content.draw(canvas)
        canvas.restoreToCount(saved)
    }

    override fun getIntrinsicWidth(): Int =
        content.intrinsicWidth.let { if (it < 0) it else it + (2 * shadowRadius).toInt() }

    override fun getIntrinsicHeight(): Int =
        content.intrinsicHeight.let { if (it < 0) it else it + (2 * shadowRadius).toInt() }

    override fun setAlpha(alpha: Int) {
        content.alpha = alpha
        shadowPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        content.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private companion object {
        const val SHADOW_COLOR = 0x40000000
    }
}
