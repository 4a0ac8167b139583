/*
 * Maps spending categories to their label strings, colours and icons, and maps server values and
 * shown labels back to categories. Each *ResId function is an exhaustive when over
 * SpendingCategory, and the matching getCategory* function resolves that id through the context.
 * fromValue and fromLabel work in the other direction and fall back to OTHER for anything they do
 * not match, so unexpected input never throws.
 */
package nl.mivivan.bnpparibas_cards.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import nl.mivivan.bnpparibas_cards.creation.R

@Keep
class SpendingCategoryHelper {

    companion object {

        /**
         * Draws the icon at four times its intrinsic size, so a 24x24 icon becomes a 96x96 ARGB
         * bitmap. The drawable needs a positive intrinsic width and height.
         */
        private fun renderDrawableToBitmap(context: Context, drawableId: Int): Bitmap {
            val drawable = ContextCompat.getDrawable(context, drawableId)!!
            // mutate detaches this drawable's constant state from other drawables loaded from the
            // same resource.
            val drawableWrapped = DrawableCompat.wrap(drawable).mutate()

            val bitmap = Bitmap.createBitmap(
                (drawableWrapped.intrinsicWidth) * 4, (drawableWrapped.intrinsicHeight) * 4, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // The bounds cover the whole canvas, so the drawable scales to fill the enlarged
            // bitmap.
            drawableWrapped.setBounds(0, 0, canvas.width, canvas.height)
            drawableWrapped.draw(canvas)

            return bitmap
        }

        fun getCategoryLabel(context: Context, spendingCategory: SpendingCategory): String {
            return context.getString(getLabelResId(spendingCategory))
        }

        /**
         * Because this when is used as an expression, it must cover every constant, so a new
         * category will not compile until it has a label. RETAIL uses the shopping resources.
         */
        fun getLabelResId(spendingCategory: SpendingCategory): Int {
            return when (spendingCategory) {
                SpendingCategory.GROCERIES -> R.string.spending_category_groceries
                SpendingCategory.MOTORFUEL -> R.string.spending_category_motorfuel
                SpendingCategory.RETAIL -> R.string.spending_category_shopping
                SpendingCategory.ENTERTAINMENT -> R.string.spending_category_entertainment
                SpendingCategory.TRAVEL -> R.string.spending_category_travel
                SpendingCategory.OTHER -> R.string.spending_category_other
                SpendingCategory.INCOME -> R.string.spending_category_income
            }
        }

        /**
         * Returns a resolved colour int rather than a resource id, so the value can go straight to
         * paint or view setters.
         */
        fun getCategoryColor(context: Context, spendingCategory: SpendingCategory): Int {
            return ContextCompat.getColor(context, getColorResId(spendingCategory))
        }

        fun getColorResId(spendingCategory: SpendingCategory): Int {
            return when (spendingCategory) {
                SpendingCategory.GROCERIES -> R.color.colorCategoryGroceries
                SpendingCategory.MOTORFUEL -> R.color.colorCategoryMotorfuel
                SpendingCategory.RETAIL -> R.color.colorCategoryShopping
                SpendingCategory.ENTERTAINMENT -> R.color.colorCategoryEntertainment
                SpendingCategory.TRAVEL -> R.color.colorCategoryTravel
                SpendingCategory.OTHER -> R.color.colorCategoryOther
                SpendingCategory.INCOME -> R.color.colorCategoryIncome
            }
        }

        fun getCategoryIcon(context: Context, spendingCategory: SpendingCategory): Bitmap {
            return renderDrawableToBitmap(context, getIconResId(spendingCategory))
        }

        fun getIconResId(spendingCategory: SpendingCategory): Int {
            return when (spendingCategory) {
                SpendingCategory.GROCERIES -> R.drawable.ic_svg_groceries
                SpendingCategory.MOTORFUEL -> R.drawable.ic_svg_motor_fuel
                SpendingCategory.RETAIL -> R.drawable.ic_svg_shopping
                SpendingCategory.ENTERTAINMENT -> R.drawable.ic_svg_entertainment
                SpendingCategory.TRAVEL -> R.drawable.ic_svg_travel
                SpendingCategory.OTHER -> R.drawable.ic_svg_other
                SpendingCategory.INCOME -> R.drawable.ic_svg_payment_received
            }
        }

        /**
         * Matches the server text exactly and case-sensitively; unknown or empty input gives
         * OTHER. These keys are not the enum's value strings: "Motor & Fuel" gives MOTORFUEL, but
         * MOTORFUEL.value, "Motor (including fuel)", falls through to OTHER.
         */
        fun fromValue(category: String): SpendingCategory {
            return when (category) {
                "Income" -> SpendingCategory.INCOME
                "Retail" -> SpendingCategory.RETAIL
                "Travel" -> SpendingCategory.TRAVEL
                "Motor & Fuel" -> SpendingCategory.MOTORFUEL
                "Groceries" -> SpendingCategory.GROCERIES
                "Other" -> SpendingCategory.OTHER
                "Entertainment" -> SpendingCategory.ENTERTAINMENT
                else -> SpendingCategory.OTHER
            }
        }

        /**
         * Reverses getCategoryLabel by comparing against each label in the context's current
         * locale, so a label saved under another locale falls back to OTHER. If two labels are
         * equal, the first one in this chain wins.
         */
        fun fromLabel(context: Context, summary: String): SpendingCategory {
            return if (summary == context.getString(R.string.spending_category_travel)) {
                SpendingCategory.TRAVEL
            } else if (summary == context.getString(R.string.spending_category_shopping)) {
                SpendingCategory.RETAIL
            } else if (summary == context.getString(R.string.spending_category_groceries)) {
                SpendingCategory.GROCERIES
            } else if (summary == context.getString(R.string.spending_category_entertainment)) {
                SpendingCategory.ENTERTAINMENT
            } else if (summary == context.getString(R.string.spending_category_motorfuel)) {
                SpendingCategory.MOTORFUEL
            } else if (summary == context.getString(R.string.spending_category_income)) {
                SpendingCategory.INCOME
            } else if (summary == context.getString(R.string.spending_category_other)) {
                SpendingCategory.OTHER
            } else {
                // A category left out of this chain or out of fromValue still compiles and
                // silently ends up here, so both functions must be updated by hand.
                SpendingCategory.OTHER
            }
        }
    }

    /**
     * Each constant carries a value string, but the when blocks above switch on the constant
     * itself, not on this value.
     */
    @Keep
    enum class SpendingCategory(val value: String) {
        GROCERIES("Groceries"),
        MOTORFUEL("Motor (including fuel)"),
        RETAIL("Retail"),
        ENTERTAINMENT("Entertainment (including days out)"),
        TRAVEL("Travel (including hotels)"),
        OTHER("Other"),
        INCOME("Income"),
    }
}
