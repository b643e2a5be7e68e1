/*
 * Callback taking the tapped view and its position; the announcement and assignment screens pass
 * do-nothing implementations.
 */
package in.seldafen.ismartinstitute.Utility;

import android.view.View;

public interface RecyclerViewClickListener {
    void onClick(View view, int position);
}
