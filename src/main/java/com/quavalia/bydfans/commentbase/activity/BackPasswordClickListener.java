/*
 * Handles back on the multi-step password recovery screen. It finishes the activity from step 0 or
 * when canResend is set, and otherwise moves back one step.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.view.View;

class BackPasswordClickListener implements View.OnClickListener {

    final GetBackPasswordActivity activity;

    BackPasswordClickListener(GetBackPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Leaving the failure panel shows step 1 and clears canResend. The same click then falls
        // into the step-based branch below instead of finishing.
        if (activity.failLayout.getVisibility() == View.VISIBLE) {
            activity.showStep(1);
            activity.canResend = false;
        }

        if (activity.canResend) {
            activity.finish();
        } else {
            if (activity.currentStep == 0) {
                activity.finish();
            }

            // Only steps 1 and 2 move back (for example, 2 becomes 1). Steps above 2 are left as
            // they are.
            if (activity.currentStep > 0 && activity.currentStep <= 2) {
                activity.currentStep--;
                activity.showStep(activity.currentStep);
            }
        }
    }
}
