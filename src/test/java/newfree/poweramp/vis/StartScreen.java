/*
 * Builds MainActivity under Robolectric, then prints its screen in three sections, in order: the
 * toolbar title, every visible non-empty text in the content tree, then one line per item of the
 * VisAdapter list. collectTexts walks the view tree and skips the toolbar and the list, so each of
 * these is printed only in its own section. The test asserts nothing and fails only on an
 * exception.
 */
package newfree.poweramp.vis;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import visualizer.VisAdapter;

/**
 * The start: runs the launcher activity under Robolectric and prints what its screen shows. Left
 * out of the test run; run by name (see README), with -Dplayer=installed to install the player
 * first.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

  @Test
  public void start() {
    // Calling equals on the literal keeps an unset property, which System.getProperty returns as
    // null, from throwing. The install runs before the activity is built, so the activity sees the
    // package from its first lifecycle call.
    if ("installed".equals(System.getProperty("player"))) {
      MainActivityTest.install("com.maxmpz.audioplayer");
    }
    // setup() drives the activity through create, start and resume and makes it visible, so the
    // views exist when findViewById runs.
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    final Toolbar toolbar = activity.findViewById(R.id.toolbar);
    System.out.println("[toolbar] " + toolbar.getTitle());
    final StringBuilder texts = new StringBuilder();
    collectTexts(activity.findViewById(android.R.id.content), texts);
    System.out.print(texts);
    final RecyclerView list = activity.findViewById(R.id.other);
    final VisAdapter adapter = (VisAdapter) list.getAdapter();
    // A hidden list, or one with no adapter, prints one marker line and ends the test early
    // without failing it.
    if (list.getVisibility() != View.VISIBLE || adapter == null) {
      System.out.println("[list] hidden");
      return;
    }
    for (int position = 0; position < adapter.getItemCount(); position++) {
      // Each row gets a fresh holder that is bound directly, so every adapter position is printed,
      // whether or not the RecyclerView laid it out.
      final VisAdapter.VisViewHolder row = (VisAdapter.VisViewHolder) adapter.createViewHolder(list, 0);
      adapter.bindViewHolder(row, position);
      // clickActions is read at the same position as the row. For example, a row with a visible
      // name and an empty splitter prints "[row 0] <action>: <name> | <action text> | <version>".
      System.out.println("[row " + position + "] " + adapter.clickActions.get(position) + ": "
          + (row.nameView.getVisibility() == View.VISIBLE ? row.nameView.getText() + " | " : "")
          + row.actionView.getText()
          + (row.splitterView.length() > 0 ? " | " + row.splitterView.getText() : "")
          + (row.versionView.length() > 0 ? " | " + row.versionView.getText() : ""));
    }
  }

  /**
   * A depth-first walk in pre-order. A view that is not VISIBLE ends its whole branch, so the
   * children of a GONE parent are never printed.
   */
  private static void collectTexts(final View view, final StringBuilder texts) {
    if (view.getVisibility() != View.VISIBLE || view instanceof RecyclerView || view instanceof Toolbar) {
      return;
    }
    // Buttons are TextView subclasses, so their labels are printed too. Empty texts are skipped.
    if (view instanceof TextView && ((TextView) view).length() > 0) {
      texts.append("[text] ").append(((TextView) view).getText()).append('\n');
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collectTexts(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }
}
