// Stand-in for the native ad SDK, not the real code; see README.md.
package org.galvalor.stark.nativeads;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the native ad SDK's ad: prepare puts a plain placeholder ad, a solid bar with the
 * word "AD", into the binder's view of adChoiceViewGroupId (else its main view) and records the
 * impression.
 */
public class NativeAd {
    private boolean recordedImpression;

    public boolean isRecordedImpression() {
        return recordedImpression;
    }

    public void prepare(ViewBinder binder) {
        View choiceGroup = binder.mainView.findViewById(binder.adChoiceViewGroupId);
        ViewGroup container = (ViewGroup) (choiceGroup != null ? choiceGroup : binder.mainView);
        TextView placeholder = new TextView(container.getContext());
        placeholder.setText("AD");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.rgb(21, 101, 192));
        placeholder.setGravity(Gravity.CENTER);
        int height = (int) (50 * container.getResources().getDisplayMetrics().density);
        container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        recordedImpression = true;
    }
}
