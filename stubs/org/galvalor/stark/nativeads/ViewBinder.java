// Stand-in for the native ad SDK, not the real code; see README.md.
package org.galvalor.stark.nativeads;

import android.view.View;

/**
 * Stand-in for the native ad SDK's view binder: the container an ad is put into.
 */
public class ViewBinder {
    final View mainView;
    final int adChoiceViewGroupId;

    private ViewBinder(Builder builder) {
        this.mainView = builder.mainView;
        this.adChoiceViewGroupId = builder.adChoiceViewGroupId;
    }

    public static class Builder {
        private final View mainView;
        private int adChoiceViewGroupId;

        public Builder(View mainView) {
            this.mainView = mainView;
        }

        public Builder adChoiceViewGroupId(int id) {
            this.adChoiceViewGroupId = id;
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder(this);
        }
    }
}
