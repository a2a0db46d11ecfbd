/*
 * Responds to a tap on one of the cloud images for first-level presentees. The tapped cloud takes
 * the normal image and every other cloud the highlighted one. Birds whose positions in
 * view.allPresentees belong to the tapped presentee's own presentees are highlighted, and the rest
 * are reset. Only the first-level text line is then shown, with a count and a derived figure.
 */
package com.quavalia.bydfans.home.functions.winwin.view;

import android.view.View;
import android.widget.ImageView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.winwin.bean.PresenteeBean;
import com.quavalia.bydfans.util.StringUtils;

import java.util.ArrayList;

class CloudClickListener
    implements android.view.View.OnClickListener
{

    final FunctionWinwinView view;

    CloudClickListener(FunctionWinwinView functionwinwinview)
    {
        super();
        view = functionwinwinview;
    }

    @Override
    public void onClick(View view1)
    {
        int i = 0;
        // cloud views carry the ids 500, 501, ... in order
        while(i < view.cloudViews.length) 
        {
            if(i + 500 != view1.getId())
            {
                ((ImageView)view.findViewById(i + 500)).setImageResource(R.drawable.icon_winwin_cloud_hl);
            } else
            {
                ((ImageView)view.findViewById(i + 500)).setImageResource(R.drawable.icon_winwin_cloud_normal);
                // Each sub-presentee is mapped to its index in allPresentees, which the loops
                // below use as its bird's index in birdViews. indexOf gives -1 for an entry it
                // cannot find, and -1 matches no bird.
                ArrayList<PresenteeBean> arraylist = view.firstLevelPresentees[i].getPresentees();
                int ai[] = new int[arraylist.size()];
                for(int j = 0; j < arraylist.size(); j++)
                    ai[j] = view.allPresentees.indexOf(arraylist.get(j));

                if(ai.length <= 0)
                {
                    for(int k = 0; k < view.birdViews.size(); k++)
                        view.birdViews.get(k).setImageResource(R.drawable.function_winwin_bird_normal);

                } else
                {
                    for(int l = 0; l < view.birdViews.size(); l++)
                        view.birdViews.get(l).setImageResource(R.drawable.function_winwin_bird_normal);

                    // All birds were reset just above, so only the listed indices end up
                    // highlighted. An index at or past birdViews.size() matches no j1 and is
                    // skipped.
                    for(int i1 = 0; i1 < ai.length; i1++)
                    {
                        int j1 = 0;
                        while(j1 < view.birdViews.size()) 
                        {
                            if(j1 == ai[i1])
                                view.birdViews.get(ai[i1]).setImageResource(R.drawable.function_winwin_bird_hl);
                            j1++;
                        }
                    }

                }
                // INVISIBLE keeps the lines' layout space.
                view.lv3Text.setVisibility(View.INVISIBLE);
                view.lv2Text.setVisibility(View.INVISIBLE);
                // The second argument is the count times 200: three sub-presentees give
                // formatCount(600).
                view.lv1Text.setText(String.format(view.context.getString(R.string.activity_win_win_lv1), new Object[] {
                    Integer.valueOf(arraylist.size()), StringUtils.formatCount(arraylist.size() * 200)
                }));
            }
            i++;
        }
    }
}
