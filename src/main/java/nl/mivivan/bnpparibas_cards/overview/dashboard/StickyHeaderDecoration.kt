/*
 * Draws a copy of the current section's header over the top of the list while it scrolls. On every
 * draw pass it inflates and binds a fresh header for the topmost visible row through the
 * callbacks, then measures it to the list's width. It then finds the row touching the header's
 * bottom edge; if that row starts a new section, the old header is drawn shifted up so the next
 * one pushes it off. When that row is at adapter position 0 or 1, nothing is drawn.
 */
package nl.mivivan.bnpparibas_cards.overview.dashboard

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/* Handles drawing the sticky header on the RecyclerView */
class StickyHeaderDecoration(private val listener: StickyHeaderDecoration.StickyHeaderCallbacks) : RecyclerView.ItemDecoration() {

  interface StickyHeaderCallbacks {
    fun isHeaderPosition(itemPosition: Int): Boolean
    fun bindHeaderView(header: View, headerPosition: Int)
    fun getHeaderLayoutId(headerPosition: Int): Int
    fun getHeaderPositionForItem(itemPosition: Int): Int
  }

  override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    super.onDrawOver(c, parent, state)

    // An empty list has no child at index 0, so nothing is drawn.
    val topChild = parent.getChildAt(0) ?: return
    val topChildPosition = parent.getChildAdapterPosition(topChild)

    if (topChildPosition == RecyclerView.NO_POSITION) return

    val header = createHeaderView(topChildPosition, parent)
    measureHeader(parent, header)

    // The header is laid out from y 0, so its bottom equals its measured height; when no row spans
    // that line, nothing is drawn.
    val childInContact = findChildUnderPoint(parent, header.bottom) ?: return

    val childPosition = parent.getChildAdapterPosition(childInContact)

    if (childPosition == 0 || childPosition == 1) return

    if (listener.isHeaderPosition(childPosition)) {
      drawPushedHeader(c, header, childInContact)
    } else {
      drawHeader(c, header)
    }
  }

  private fun measureHeader(parent: RecyclerView, header: View) {
    val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
    val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
    // The list's horizontal and vertical padding is subtracted from the space offered, and the
    // header's own layout params decide the final size within it.
    val childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, header.layoutParams.width)
    val childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, header.layoutParams.height)
    header.measure(childWidth, childHeight)
    header.layout(0, 0, header.measuredWidth, header.measuredHeight)
  }

  private fun drawHeader(c: Canvas, header: View) {
    c.save()
    c.translate(0f, 0f)
    header.draw(c)
    c.restore()
  }

  private fun drawPushedHeader(c: Canvas, header: View, nextChild: View) {
    c.save()
    // For example, a next row with top 30 and a header 50 tall draws the header at y -20, so only
    // its lower 30 pixels remain visible above that row.
    c.translate(0f, (nextChild.top - header.height).toFloat())
    header.draw(c)
    c.restore()
  }

  private fun findChildUnderPoint(parent: RecyclerView, contactPoint: Int): View? {
    val childCount = parent.childCount
    for (i in 0 until childCount) {
      val child = parent.getChildAt(i)
      // The top edge is inclusive and the bottom exclusive, so a row starting exactly at the
      // contact point is chosen over the one ending there.
      if (child.bottom > contactPoint && child.top <= contactPoint) {
        return child
      }
    }
    return null
  }

  private fun createHeaderView(itemPosition: Int, parent: RecyclerView): View {
    val headerPosition = listener.getHeaderPositionForItem(itemPosition)
    val layoutId = listener.getHeaderLayoutId(headerPosition)
    val header = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
    listener.bindHeaderView(header, headerPosition)
    return header
  }

}
