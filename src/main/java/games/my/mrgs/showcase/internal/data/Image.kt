package games.my.mrgs.showcase.internal.data

import android.graphics.Bitmap

/**
 * A banner's image: the decoded bitmap of a campaign's file, or null when the file is not there.
 */
class Image(val bitmap: Bitmap?)
