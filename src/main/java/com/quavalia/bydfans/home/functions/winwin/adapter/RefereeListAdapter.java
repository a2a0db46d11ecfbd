/*
 * Flattens car groups into one list in which each group header is followed by its cars, and
 * renders the two kinds with separate layouts and holders. Headers are view type 0 and disabled;
 * car rows are type 1 and get a button whose label, background, enabled state and click handler
 * depend on the car's type and introduce fields. Where a car can be added or appealed, bindButton
 * attaches an AppealClickListener carrying a mode number. That listener reads its car back from
 * items by position, so items has to stay in step with the rows the list shows.
 */
package com.quavalia.bydfans.home.functions.winwin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.winwin.bean.CarGroupBean;
import com.quavalia.bydfans.home.functions.winwin.bean.CarItemBean;
import com.quavalia.bydfans.util.StringUtils;

import java.util.ArrayList;

/**
 * 推荐人列表 listview adapter
 */
public class RefereeListAdapter extends BaseAdapter {
    final Context context;
    /**
     * Mixed CarGroupBean headers and CarItemBean rows; two groups with 2 and 1 cars give [group A,
     * car, car, group B, car], five entries. It is package-visible so AppealClickListener can read
     * it.
     */
    final ArrayList<Object> items = new ArrayList<Object>();

    public RefereeListAdapter(Context context, ArrayList<CarGroupBean> groups) {
        this.context = context;
        for (int i = 0; i < groups.size(); i++) {
            items.add(groups.get(i));
            // getCarList must return a list, since addAll throws NullPointerException on null.
            items.addAll(groups.get(i).getCarList());
        }
    }

    /**
     * items is final, so it is cleared and refilled in place; listeners from earlier binds read it
     * through the adapter and so see the new contents.
     */
    public void setReferees(ArrayList<CarGroupBean> referees) {
        items.clear();
        for (int i = 0; i < referees.size(); i++) {
            items.add(referees.get(i));
            items.addAll(referees.get(i).getCarList());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            RefereeTitleHolder holder;

            // Besides a null view, the tag check catches a recycled view of the other type and
            // inflates a fresh header instead of casting the wrong holder.
            if (convertView == null || !(convertView.getTag() instanceof RefereeTitleHolder)) {
                holder = new RefereeTitleHolder();
                convertView = View.inflate(context, R.layout.item_function_winwin_referee_title, null);
                convertView.setTag(holder);
                holder.titleText = (TextView) convertView.findViewById(R.id.txt_referee_title);
            } else {
                holder = (RefereeTitleHolder) convertView.getTag();
            }

            CarGroupBean title = (CarGroupBean) getItem(position);
            holder.titleText.setText(title.getTitle());
        } else {
            RefereeItemHolder holder;

            if (convertView == null || !(convertView.getTag() instanceof RefereeItemHolder)) {
                holder = new RefereeItemHolder();
                convertView = View.inflate(context, R.layout.item_function_winwin_referee_item, null);
                convertView.setTag(holder);
                holder.actionButton = (Button) convertView.findViewById(R.id.btn_appeal);
                holder.carNumText = (TextView) convertView.findViewById(R.id.txt_car_num);
                holder.infoText = (TextView) convertView.findViewById(R.id.txt_referee_info);
            } else {
                holder = (RefereeItemHolder) convertView.getTag();
            }
            CarItemBean carList = (CarItemBean) getItem(position);
            holder.carNumText.setText(carList.getPlateNumber());
            // The button is re-enabled here because only the disabled branches below turn it off,
            // and the recycled view may have come from such a row.
            holder.actionButton.setEnabled(true);
            // 复用的条目需恢复可见性并清除旧的点击事件
            holder.infoText.setVisibility(View.VISIBLE);
            holder.actionButton.setOnClickListener(null);
            // Type decides the row: 'other' and 'self' rows start mode 2 or 1 when there is no
            // introduce text; an 'appeal' row starts mode 3 when it has text; 'out' rows and any
            // other type, null included, get a disabled button.
            if ("other".equals(carList.getType())) {
                // isIntroduce "1" shows the introduce text with the checking label and attaches no
                // handler, so the tap does nothing.
                if ("1".equals(carList.getIsIntroduce())) {
                    holder.infoText.setText(carList.getIntroduce());
                    holder.actionButton.setText(context.getString(R.string.function_winwin_checking));
                    holder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_gray_shape));
                } else if (!TextUtils.isEmpty(carList.getIntroduce())) {
                    holder.infoText.setText(carList.getIntroduce());
                    holder.actionButton.setText(context.getString(R.string.function_winwin_appeal));
                    holder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_gray_shape));
                } else {
                    holder.infoText.setVisibility(View.GONE);
                    holder.actionButton.setText(context.getString(R.string.add));
                    holder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_blue_shape_pressed));
                    bindButton(holder.actionButton, position, 2);
                }
            } else if ("self".equals(carList.getType())) {
                if ("1".equals(carList.getIsIntroduce())) {
                    holder.infoText.setText(carList.getIntroduce());
                    holder.actionButton.setText(context.getString(R.string.function_winwin_checking));
                    holder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_gray_shape));
                } else {
                	// Self rows that are not pending always show the own-referral label; only
                	// those without introduce text get a blue button and mode 1.
                	holder.actionButton.setText(context.getString(R.string.referre_own));
                    if (!TextUtils.isEmpty(carList.getIntroduce())) {
                        holder.infoText.setText(carList.getIntroduce());
                        holder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_gray_shape));
                    } else {
                        holder.infoText.setVisibility(View.GONE);
                        holder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_blue_shape_pressed));
                        bindButton(holder.actionButton, position, 1);
                    }
                }
            } else if ("appeal".equals(carList.getType())) {
                // Only an appeal row with introduce text is actionable, with mode 3; the phone
                // passes through maskString with 3, 3 and 5 before it is shown.
                if (!TextUtils.isEmpty(carList.getIntroduce())) {
                    holder.infoText.setText("推荐人："+carList.getIntroduce() + "(" + StringUtils.maskString(carList.getPhone(), 3, 3, 5) + ")");
                    holder.actionButton.setText(context.getString(R.string.function_winwin_appeal));
                    holder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_red_shape));
                    bindButton(holder.actionButton, position, 3);
                } else {
                    holder.infoText.setVisibility(View.GONE);
                    // Without introduce text the appeal button is still shown, but disabled and
                    // grey.
                    holder.actionButton.setText(context.getString(R.string.function_winwin_appeal));
                    holder.actionButton.setEnabled(false);
                    holder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_gray_shape));
                }
            } else if ("out".equals(carList.getType())) {
                // 'out' rows show the add label on a disabled grey button with no info line.
                holder.infoText.setVisibility(View.GONE);
                holder.actionButton.setText(context.getString(R.string.add));
                holder.actionButton.setEnabled(false);
                holder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_gray_shape));
            } else {
                // Any other type disables the button and shows the introduce text only when there
                // is some.
                holder.actionButton.setEnabled(false);
                holder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_gray_shape));
                if (!TextUtils.isEmpty(carList.getIntroduce())) {
                    holder.infoText.setText(carList.getIntroduce());
                } else {
                    holder.infoText.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a CarGroupBean is type 1, matching the two holder kinds in getView.
        return items.get(position) instanceof CarGroupBean ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Has to equal the number of values getItemViewType returns, 0 and 1, so the list keeps a
        // separate recycling pool for each.
        return 2;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False makes the list ask isEnabled for each row, which keeps headers from being clicked
        // or selected.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !(items.get(position) instanceof CarGroupBean);
    }

    /**
     * i is the mode passed to AppealClickListener: the calls in getView use 1 for self, 2 for
     * other and 3 for appeal.
     */
    private void bindButton(Button button, int position, int i) {
        button.setOnClickListener(new AppealClickListener(this, position, i));
    }

    private class RefereeItemHolder {
        Button actionButton;
        TextView carNumText;
        TextView infoText;
    }

    private class RefereeTitleHolder {
        TextView titleText;
    }
}
