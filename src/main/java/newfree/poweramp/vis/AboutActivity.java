/*
 * Shows the about screen with its own theme and an action bar whose back arrow closes the screen
 * the same way the system back action does.
 */
package newfree.poweramp.vis;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {

  @Override
  public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The theme is set before setContentView so the layout is inflated with it.
    setTheme(R.style.AppThemeAction);
    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
      actionBar.setTitle(R.string.action_about);
      actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
    }
    setContentView(R.layout.activity_about);
  }
}
