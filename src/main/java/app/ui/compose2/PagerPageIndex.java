/*
 * Reads one page number from a PagerState on each call, and kind picks the formula. Kinds 0, 1, 2
 * and the default each return a single PagerState call. Kind 3 chooses between l() and the int
 * field t, depending on k.a(). Kind 4 derives a candidate page from several fields and passes it
 * through k() before it is returned.
 */
package app.ui.compose2;

import androidx.compose.foundation.gestures.ScrollableState;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.foundation.pager.PagerStateKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotMutableIntStateImpl;
import androidx.compose.runtime.SnapshotMutableStateImpl;

import kotlin.jvm.functions.Function0;

/*
  PagerPageIndex

  PagerState page index values for use with pager calculations or side effects.
 */

public final class PagerPageIndex implements Function0 {

  public final int kind;
  public final PagerState pagerState;

  public PagerPageIndex(final PagerState state, final int kind) {
    this.kind = kind;
    this.pagerState = state;
  }

  @Override
  public final Object invoke() {

    final int page;

    switch (this.kind) {
      case 0:
        page = this.pagerState.l();
        break;

      case 1:
        page = this.pagerState.o();
        break;

      case 2:
        page = this.pagerState.o();
        break;

      case 3:
        PagerState state3 = this.pagerState;
        // The cast requires t to be a SnapshotMutableIntStateImpl, or a ClassCastException is
        // thrown.
        if (state3.k.a() == false) {
          page = state3.l();
        } else {
          SnapshotMutableIntStateImpl s = (SnapshotMutableIntStateImpl)state3.t;
          int p = s.d();
          page = p;
        }
        break;

      case 4:
        PagerState state4 = this.pagerState;
        ScrollableState scrollState = state4.k;
        MutableIntState targetState = state4.s;
        int pageNum;

        if (scrollState.a() == false) {
          pageNum = state4.l();
        } else {
          SnapshotMutableIntStateImpl s = (SnapshotMutableIntStateImpl)targetState;

          // A stored -1 means there is no value in s, so the page comes from the offset test
          // below.
          if (s.d() != -1) {
            pageNum = s.d();
          } else {
            if (Math.abs(state4.m()) >= Math.abs(Math.min(state4.q.w1(PagerStateKt.a), (float)state4.p() / 2f) / (float) state4.p())) {
              pageNum = ((Boolean) ((SnapshotMutableStateImpl)state4.I).getValue()).booleanValue() ? state4.e + 1 : state4.e;
            } else {
              pageNum = state4.l();
            }
          }
        }

        // Every branch of kind 4 reaches this call, so the returned value is always k(pageNum),
        // never pageNum itself.
        page = state4.k(pageNum);
        break;
        
     default:
        page = this.pagerState.o();
   }

   return page;
  }
}
