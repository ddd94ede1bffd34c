/*
 * Provides independent helpers used across the app: view visibility, clickable coloured links,
 * layout inflation, Glide image loading, margin edits, dp and px conversion, Gson JSON wrappers,
 * decimal rounding and calendar-day comparisons. The two date checks share one method, reading
 * year and day-of-year in the default time zone and using isLeapYear to handle the year boundary.
 */
package com.belvevio.relaxandletgo

import android.content.res.Resources
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.gson.Gson
import com.belvevio.relaxandletgo.model.PurchaseFromOriginalJson
import com.belvevio.relaxandletgo.utils.ViewUtil

import java.util.Calendar
import java.util.Date

import kotlin.math.round

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Each Triple holds the text to find, its click listener and a colour resource id. Only the first
 * occurrence of each text is linked, and the styled copy then replaces the view's text.
 */
fun TextView.makeLinks(vararg links: Triple<String, View.OnClickListener, Int>) {
    val spannableString = SpannableString(this.text)

    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Resetting the selection and invalidating clears the highlight that
                // LinkMovementMethod leaves on the tapped span, then the click is forwarded.
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                link.second.onClick(view)
            }
        }
        // Each link text must occur in the current text; otherwise indexOf gives -1, and setSpan
        // rejects the negative start with an exception.
        val startIndexOfLink = this.text.toString().indexOf(link.first)
        spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, link.third)),
            startIndexOfLink, startIndexOfLink + link.first.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // LinkMovementMethod sends touches to the ClickableSpans, and SPANNABLE keeps the text
    // castable to Spannable for the selection reset in onClick.
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannableString, TextView.BufferType.SPANNABLE)
}

/**
 * With attachToRoot false, the returned view is the inflated root, built with this group's layout
 * params but not added to it.
 */
fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

fun ImageView.glide(res: Int?) {
    Glide.with(this.context)
        .load(res)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .transition(DrawableTransitionOptions.withCrossFade()).into(this)
}

/**
 * dp is the corner radius and is converted to pixels. CenterCrop runs before RoundedCorners, so
 * corners are cut from the already-cropped width by height image.
 */
fun ImageView.glideSquareResize(res: Int?, dp: Int, width: Int, height: Int) {
    val round = ViewUtil.dpToPx(dp, context)
    Glide.with(this.context)
        .load(res)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .transforms(CenterCrop(), RoundedCorners(round))
        .override(width, height)
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}

fun ImageView.glideResize(res: Int?, width: Int, height: Int) {
    Glide.with(this.context)
        .load(res)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .override(width, height)
        .transition(DrawableTransitionOptions.withCrossFade()).into(this)
}

fun View.setMarginsConstraintLayout(
    left: Int? = null, top: Int? = null,
    right: Int? = null, bottom: Int? = null,
) {
    // Works only when the parent is a ConstraintLayout, since other params fail the cast; a null
    // argument keeps the existing margin.
    val params = (layoutParams as ConstraintLayout.LayoutParams)
    params.setMargins(
        /* left = */ left ?: params.leftMargin,
        /* top = */ top ?: params.topMargin,
        /* right = */ right ?: params.rightMargin,
        /* bottom = */ bottom ?: params.bottomMargin
    )
    // Assigning layoutParams requests a new layout, so the changed margins take effect.
    layoutParams = params
}

fun View.setMarginsLinearLayout(
    left: Int? = null, top: Int? = null,
    right: Int? = null, bottom: Int? = null,
) {
    // Same rules as the ConstraintLayout version, but the parent must be a LinearLayout.
    val params = (layoutParams as LinearLayout.LayoutParams)
    params.setMargins(
        /* left = */ left ?: params.leftMargin,
        /* top = */ top ?: params.topMargin,
        /* right = */ right ?: params.rightMargin,
        /* bottom = */ bottom ?: params.bottomMargin
    )
    layoutParams = params
}

/**
 * Divides by density and truncates: 100 px at density 2.75 gives 36.36, so 36. toPx multiplies
 * instead: 10 dp gives 27.5, so 27.
 */
val Int.toDp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()
val Int.toPx: Int
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(),
        Resources.getSystem().displayMetrics).toInt()


/**
 * A new Gson is made on each call; malformed JSON makes Gson throw.
 */
fun String.toPurchase(): PurchaseFromOriginalJson {
    return Gson().fromJson(this, PurchaseFromOriginalJson::class.java)
}

fun fromJson(mObjectString: String?, mClass: Class<*>): Any {
    return Gson().fromJson(mObjectString, mClass)
}

fun toJson(mObject: Any): String {
    return Gson().toJson(mObject)
}

/**
 * Scales by 10 to the power decimals, rounds ties to even, then scales back: 3.14159 with 2 gives
 * 314.159, then 314.0, then 3.14. A zero or negative decimals leaves the multiplier at 1.0.
 */
fun Double.round(decimals: Int): Double {
    var multiplier = 1.0
    repeat(decimals) { multiplier *= 10 }
    return round(this * multiplier) / multiplier
}

/**
 * Compares calendar days and ignores time of day: date Dec 31 23:59 and this Jan 1 00:01 of the
 * next year gives true.
 */
fun Date.isNextDayAfter(date: Date): Boolean {
    val nextDay = Calendar.getInstance()
    nextDay.setTime(date)
    val firstDayYear = nextDay[Calendar.YEAR]
    val firstDayOfYear = nextDay[Calendar.DAY_OF_YEAR]
    nextDay.setTime(this)
    val lastDayYear = nextDay[Calendar.YEAR]
    val lastDayOfYear = nextDay[Calendar.DAY_OF_YEAR]
    if (firstDayYear == lastDayYear && firstDayOfYear == lastDayOfYear - 1) return true
    // Across a year boundary, date must be the last day of its year (day 366 in leap years) and
    // this must be Jan 1.
    if (firstDayYear == lastDayYear - 1 &&
        (if (firstDayYear.isLeapYear()) firstDayOfYear == 366 else firstDayOfYear == 365)
        && lastDayOfYear == 1
    ) return true
    return false
}

fun Int.isLeapYear(): Boolean {
    // Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
    return this % 4 == 0 && (this % 100 != 0 || this % 400 == 0)
}

/**
 * True when this is two or more calendar days after date; the same day, the next day or any
 * earlier day gives false.
 */
fun Date.isSecondOrLaterDayAfter(date: Date): Boolean {
    val nextDay = Calendar.getInstance()
    nextDay.setTime(date)
    val firstDayYear = nextDay[Calendar.YEAR]
    val firstDayOfYear = nextDay[Calendar.DAY_OF_YEAR]
    nextDay.setTime(this)
    val lastDayYear = nextDay[Calendar.YEAR]
    val lastDayOfYear = nextDay[Calendar.DAY_OF_YEAR]
    if (firstDayYear == lastDayYear && firstDayOfYear + 1 < lastDayOfYear) return true
    // In consecutive years every pair qualifies except last-day-to-Jan-1: Dec 30 to Jan 1 is two
    // days and gives true.
    if (firstDayYear == lastDayYear - 1 &&
        (!(if (firstDayYear.isLeapYear()) firstDayOfYear == 366 else firstDayOfYear == 365)
        || lastDayOfYear >= 2)
    ) return true
    // Dates two or more years apart always qualify; the same year or a reversed order ends here as
    // false.
    return firstDayYear < lastDayYear - 1
}
