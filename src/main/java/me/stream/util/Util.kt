/*
 * Kotlin extension helpers for Android views and collections: measuring and assigning
 * CoordinatorLayout behaviors, filtering, removing and inflating children of a ViewGroup,
 * switching a ViewAnimator's displayed child, setting layout params, detecting an emulator, and
 * formatting numbers and text. filterChildren feeds both removeChildrenByType and addOrShowView2.
 * The change* setters return true only when they actually altered a value. Nothing here holds
 * state apart from the two no-op constants.
 */
package me.stream.util

import android.os.Build
import android.text.Editable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import io.reactivex.functions.Action
import kotlin.reflect.KClass

/**
 * Shared no-op callbacks, so callers can pass the same instance instead of creating a new empty
 * lambda each time.
 */
val EMPTY_FUN0: () -> Unit = { }
val EMPTY_ACTION: Action = Action { }

/** Returns the [CoordinatorLayout] behavior of this view, cast to [T]. */
private inline fun <reified T : CoordinatorLayout.Behavior<out View>> View.clb() =
        (layoutParams as CoordinatorLayout.LayoutParams).behavior as T

/**
 * Blank strings such as "  " fall back to r as well, not only null and "".
 */
fun String?.unlessEmptyThen(r: String) = if (null == this || isBlank()) r else this

/**
 * Both specs are UNSPECIFIED with size 0, so the view reports its desired size with no limit from
 * a parent; read the result from measuredWidth and measuredHeight.
 */
fun View.measureUnspecified() = measure(
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
)

fun View.getMarginLayoutParams(): ViewGroup.MarginLayoutParams =
    layoutParams as ViewGroup.MarginLayoutParams

/**
 * The child's behavior gets the first chance to measure it. If the view has no coordinator params,
 * has no behavior, or the behavior's onMeasureChild returns false, the parent's default measuring
 * runs instead, with zero width and height already used.
 */
fun View.measureWithBehaviorWhenAvailable(parent: CoordinatorLayout, widthMeasureSpec: Int, heightMeasureSpec: Int) {
    @Suppress("UNCHECKED_CAST") val behavior = (layoutParams as? CoordinatorLayout.LayoutParams)
            ?.behavior as? CoordinatorLayout.Behavior<View>

    val wasMeasured = behavior?.onMeasureChild(parent, this, widthMeasureSpec, 0, heightMeasureSpec, 0) ?: false

    if (!wasMeasured) parent.onMeasureChild(this, widthMeasureSpec, 0, heightMeasureSpec, 0)
}

/** For [CoordinatorLayout] */
fun View.setBehavior(behavior: CoordinatorLayout.Behavior<out View>?) {
    // The explicit check makes a view in another parent type fail with a message showing the view
    // and its params, rather than with a bare ClassCastException.
    if (layoutParams !is CoordinatorLayout.LayoutParams) {
        throw IllegalStateException("asked to setBehavior when view not in CoordinatorLayout: v=$this, lp=$layoutParams")
    }
    (layoutParams as CoordinatorLayout.LayoutParams).behavior = behavior
}

/**
 * formatResId must take two arguments: humanCount (for example "1.2k") and the plural word chosen
 * by rawCount (for example 1200 picks the "other" form).
 */
fun TextView.setQuantityText(@androidx.annotation.StringRes formatResId: Int, @androidx.annotation.PluralsRes pluralResId: Int, humanCount: String, rawCount: Int) {
    text = resources.getString(formatResId, humanCount, resources.getQuantityString(pluralResId, rawCount))
}

/** Children that are instances of any of the given classes. */
fun ViewGroup.filterChildren(vararg a: KClass<out View>): List<View> =
        (0 until childCount).map { getChildAt(it) }.filter { child -> a.any { it.java.isInstance(child) } }

/** Children that are instances of the one given class, typed as that class. */
fun <T : View> ViewGroup.filterChildren(a: KClass<T>): List<T> =
        (0 until childCount).map { getChildAt(it) }.filterIsInstance(a.java)

/**
 * Matching children are collected before any are removed, so removal does not shift the indices
 * being scanned. Returns false when nothing matched.
 */
fun ViewGroup.removeChildrenByType(vararg a: KClass<out View>): Boolean {
    val children = filterChildren(*a)
    if (children.isEmpty()) return false
    children.forEach { removeView(it) }
    return true
}

/**
 * Inflating with attachToRoot false still creates the parent's layout params; the child is then
 * added at index, or at the end when index is null. The cast throws if the layout's root is not a
 * T.
 */
private inline fun <reified T : View> ViewGroup.inflateInto(@androidx.annotation.LayoutRes layoutId: Int, index: Int? = null): T {
    val child = LayoutInflater.from(this.context).inflate(layoutId, this, false) as T
    if (null != index) addView(child, index) else addView(child)
    return child
}

/**
 * Reuses the first existing child of type T and inflates only when there is none, so repeated
 * calls never add a second copy.
 */
private inline fun <reified T : View> ViewGroup.getOrInflateInto(@androidx.annotation.LayoutRes layoutId: Int, index: Int? = null): T {
    return (0 until childCount).map { getChildAt(it) }.filterIsInstance<T>().firstOrNull()
            ?: (LayoutInflater.from(this.context).inflate(layoutId, this, false) as T).also {
                if (null != index) addView(it, index) else addView(it)
            }
}

private inline fun <reified T : View> ViewGroup.firstChildOfTypeOrNull(): T? {
    (0 until childCount).forEach {
        val child = getChildAt(it)
        if (child is T) return child
    }
    return null
}

@Deprecated("use addOrShowView2 (then rename addOrShowView2 heh)")
fun ViewAnimator.addOrShowView(child: View): Boolean {
    val indexToShow: Int
    var wasAdded = false

    // A view with no parent is appended and takes the last index; otherwise its current index in
    // this animator is used.
    if (null == child.parent) {
        addView(child)
        indexToShow = childCount - 1
        wasAdded = true
    } else {
        indexToShow = indexOfChild(child)
    }

    if (displayedChild != indexToShow) displayedChild = indexToShow
    // Reports whether the view was added, not whether the displayed child changed.
    return wasAdded
}

/**
 * Looks the view up by class and inflates layoutId only when no child of cls exists. Unlike
 * addOrShowView, it returns true when the displayed child changed. With an empty animator, the
 * first call adds the view at index 0, which is already displayed, so it returns false.
 */
fun ViewAnimator.addOrShowView2(cls: KClass<out View>, @androidx.annotation.LayoutRes layoutId: Int): Boolean {
    val v = filterChildren(cls).firstOrNull()
            ?: LayoutInflater.from(context).inflate(layoutId, this, false)

    val indexToShow: Int = if (null == v.parent) {
        addView(v)
        childCount - 1
    } else {
        indexOfChild(v)
    }

    if (displayedChild != indexToShow) {
        displayedChild = indexToShow
        return true
    }

    return false
}

/**
 * Returns true only if something was assigned. It does not request a layout itself.
 */
fun ViewGroup.LayoutParams.changeWidthHeight(width: Int, height: Int): Boolean {
    return if (this.width != width || this.height != height) {
        this.width = width
        this.height = height
        true
    } else false
}

fun FrameLayout.LayoutParams.changeGravity(gravity: Int): Boolean {
    return if (this.gravity != gravity) {
        this.gravity = gravity
        true
    } else false
}

fun CoordinatorLayout.LayoutParams.changeGravity(gravity: Int): Boolean {
    return if (this.gravity != gravity) {
        this.gravity = gravity
        true
    } else false
}

fun LinearLayout.LayoutParams.changeGravity(gravity: Int): Boolean {
    return if (this.gravity != gravity) {
        this.gravity = gravity
        true
    } else false
}

/**
 * Parameter types not listed here return 0, the same value as Gravity.NO_GRAVITY.
 */
fun View.layoutGravity(): Int = when (layoutParams) {
    is LinearLayout.LayoutParams -> (layoutParams as LinearLayout.LayoutParams).gravity
    is FrameLayout.LayoutParams -> (layoutParams as FrameLayout.LayoutParams).gravity
    is CoordinatorLayout.LayoutParams -> (layoutParams as CoordinatorLayout.LayoutParams).gravity
    is ViewPager.LayoutParams -> (layoutParams as ViewPager.LayoutParams).gravity
    else -> 0
}

fun ViewGroup.MarginLayoutParams.changeMargins(left: Int, top: Int, right: Int, bottom: Int): Boolean {
    // If any one margin differs, all four are written together.
    return if (leftMargin != left || topMargin != top || rightMargin != right || bottomMargin != bottom) {
        leftMargin = left
        topMargin = top
        rightMargin = right
        bottomMargin = bottom
        true
    } else false
}

/**
 * The list keeps its identity while its elements become those of replacementItems, in order.
 */
fun <T> replaceAll(list: MutableList<T>, replacementItems: List<T>) {
    list.clear()
    list.addAll(replacementItems)
}

fun <K, V> MutableMap<K, V>.replaceAll(replacementItems: Map<K, V>) {
    clear()
    putAll(replacementItems)
}

fun isRunningOnAnEmulator(): Boolean {
    // If any of these Build fields is null, the function returns false before any pattern is
    // checked.
    val fingerprint = Build.FINGERPRINT ?: return false
    val model = Build.MODEL ?: return false
    val manufacturer = Build.MANUFACTURER ?: return false
    val brand = Build.BRAND ?: return false
    val device = Build.DEVICE ?: return false
    val product = Build.PRODUCT ?: return false

    return fingerprint.startsWith("generic")
            || fingerprint.startsWith("unknown")
            || model.contains("google_sdk")
            || model.contains("Emulator")
            || model.contains("Android SDK built for x86")
            || manufacturer.contains("Genymotion")
            || (brand.startsWith("generic") && device.startsWith("generic"))
            || "google_sdk" == product
}

fun Long.withSuffix(): String {
    if (this < 1000) return "" + this
    // exp is the base-1000 logarithm, truncated, and selects the suffix at index exp-1. For
    // example, 1500 gives exp 1 and "1.5k", and 2500000 gives exp 2 and "2.5M". Values below 1000,
    // including negatives, print as plain digits.
    val exp = (Math.log(this.toDouble()) / Math.log(1000.0)).toInt()
    // String.format uses the default locale, so the decimal separator can vary.
    return String.format("%.1f%c", this / Math.pow(1000.0, exp.toDouble()), "kMGTPE"[exp - 1])
}

fun Int.withSuffix() = this.toLong().withSuffix()

/** @see SpannableStringBuilder */
fun SpannableStringBuilder.appendWithSpan(text: CharSequence, what: Any, flags: Int): SpannableStringBuilder {
    // start is taken before the append so that the span covers exactly the appended text.
    // Returning this allows calls to be chained.
    val start = length
    append(text)
    setSpan(what, start, length, flags)
    return this
}

/**
 * Null becomes "". Otherwise leading and trailing whitespace is removed.
 */
fun Editable?.trimToString() = this?.trim()?.toString() ?: ""
