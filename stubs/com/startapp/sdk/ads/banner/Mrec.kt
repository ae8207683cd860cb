// Stand-in for the Start.io SDK (an ad service that can't be had here): the medium-rectangle ad
// view, which stays empty.
package com.startapp.sdk.ads.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class Mrec(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
