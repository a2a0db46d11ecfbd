/*
 * Backs the editable list of the user's cars: each row is a SlideView holding the car image, a
 * display name, an edit-mode red dot, a drag handle and a hidden delete button. The adapter keeps
 * its own cars list rather than ArrayAdapter's storage, which is why getCount, getItem and insert
 * are overridden. getView stores the row it binds in the shared holder field, and updateButtons
 * and the image callback act on that field. Deletion goes through deleteCar, and
 * mLastSlideViewWithStatusOn tracks the one row whose delete button was opened last.
 */
package com.quavalia.bydfans.home.functions.violation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.VehicleBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.task.SerialTaskExecutor;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.view.SlideView;

import java.util.ArrayList;

public class CarEditAdapter extends ArrayAdapter {

    /**
     * Same list instance passed in by the caller; insertCar, removeCar and CarRemoveTask mutate it
     * directly.
     */
    final ArrayList<VehicleBean> cars;
    final Context context;
    private final ImageLoader imageLoader;
    boolean editMode = false;
    /**
     * Plate numbers (getExtraOne) of the cars present at construction; later inserts and removals
     * do not change it. It is passed to AddCarActivity as all_car_number.
     */
    final ArrayList<String> allNumbers = new ArrayList<String>();
    private final ArrayList<SlideView> slideViews = new ArrayList<SlideView>();
    SlideView slideView = null;
    /**
     * Row whose delete button was last shown by openSlide; closeSlide hides it, and the field is
     * not reset afterwards.
     */
    SlideView mLastSlideViewWithStatusOn = null;
    /**
     * Holder of the row most recently passed through getView; updateButtons and
     * CarEditImageCallback read it.
     */
    CarEditViewHolder holder;

    @Override
    public Object getItem(int position) {
        return getCar(position);
    }

    @Override
    public void insert(Object object, int index) {
        insertCar((VehicleBean) object, index);
    }

    public CarEditAdapter(Context context, int resource, int textViewResourceId, ArrayList<VehicleBean> carBeans) {
        // The super list stays empty; cars is the only data source, served through the overrides
        // of getCount, getItem and insert.
        super(context, resource);
        this.context = context;
        this.cars = carBeans;
        this.slideViews.clear();

        allNumbers.clear();
        int length = carBeans.size();
        for (int i = 0; i < length; i++) {
            VehicleBean csvCar = carBeans.get(i);
            allNumbers.add(csvCar.getExtraOne());
        }

        imageLoader = ImageLoaderFactory.create(1, R.drawable.function_voilation_car_icon_default_small);
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    public ArrayList<VehicleBean> getCars() {
        return cars;
    }

    public VehicleBean getCar(int which) {
        return cars.get(which);
    }

    /**
     * Deletes the given car through deleteCar(String, VehicleBean).
     */
    public void deleteCar(VehicleBean car) {
        deleteCar(car.getRealcarId(), car);
    }

    /**
     * Unlike insertCar, this does not call notifyDataSetChanged, so the caller must refresh the
     * list.
     */
    public void removeCar(int index) {
        cars.remove(index);
    }

    public void insertCar(VehicleBean bean, int index) {
        cars.add(index, bean);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View mainView;
        // A fresh holder is made even for a recycled row, but the else branch replaces it with the
        // recycled row's tag.
        holder = new CarEditViewHolder();

        if (convertView == null) {
            // New rows wrap the inflated content in a SlideView, so every row returned here can be
            // cast to SlideView below.
            slideView = new SlideView(context);
            View content = View.inflate(context, R.layout.item_function_violation_editcar_menu, null);
            slideView.setContentView(content);
            mainView = slideView;
            holder.carImage = (ImageView) mainView.findViewById(R.id.img_car_style);
            holder.carName = (TextView) mainView.findViewById(R.id.txt_car_name);
            holder.redPoint = (ImageView) mainView.findViewById(R.id.img_red_point);
            holder.dragHandle = (ImageView) mainView.findViewById(R.id.drag_handle);
            holder.blankLayout = (RelativeLayout) mainView.findViewById(R.id.rl_blank);

            mainView.setTag(holder);
        } else {
            holder = (CarEditViewHolder) convertView.getTag();
            mainView = convertView;
        }

        ((SlideView) mainView).hideDelete();

        // A recycled row may have been left with its delete button showing, so it is hidden above
        // before listeners are rebound for this position.
        bindButtons(mainView, position);

        final SlideView slide = (SlideView) mainView;
        // The listener captures position at bind time, so it deletes whatever car sits at that
        // index when tapped.
        slide.getDeleteBtn().setOnClickListener(new CarDeleteClickListener(this, position));
        // Must follow the holder assignment above, since updateButtons styles whichever row holder
        // refers to.
        updateButtons(editMode);

        // For logged-in users a car whose canEdit is "0" gets no red dot in edit mode, overriding
        // the VISIBLE set just above.
        if (UserSession.isLoggedIn() && "0".equals(cars.get(position).getCanEdit())) {
            if (editMode) {
                holder.redPoint.setVisibility(View.INVISIBLE);
            }
        }

        VehicleBean csvCar = cars.get(position);
        String url = csvCar.getExtraFour();
        // The URL tag lets the image callback tell whether the view still belongs to this car when
        // a late bitmap arrives.
        holder.carImage.setTag(url);
        // A returned bitmap is shown at once; null shows the default icon until
        // CarEditImageCallback delivers one.
        Bitmap bitmap = imageLoader.loadImage(context, position, url, StringUtils.getAvatarUrl(url),
                new CarEditImageCallback(this, url));
        if (bitmap != null) {
            holder.carImage.setImageBitmap(bitmap);
        } else {
            holder.carImage.setImageResource(R.drawable.function_voilation_car_icon_default_small);
        }

        VehicleBean car = cars.get(position);
        String Extra = car.getExtraOne();//获取车牌
        String carStyle = car.getCarSeries();//获取车系
        // Display name priority: remark, then plate, then series plus the last six VIN characters,
        // e.g. series "S" and a VIN ending in "123456" give "S 123456".
        if (TextUtils.isEmpty(car.getRemark())) {
            //备注
            if (TextUtils.isEmpty(Extra) || "未设置车牌号".equals(Extra)) {//车牌：null
                String carVIN = car.getExtraThree();//截取车架号
                // substring needs getExtraThree to hold at least six characters; a shorter or null
                // value throws.
                String VIN = carVIN.substring(carVIN.length() - 6, carVIN.length());
                holder.carName.setText(carStyle + " " + VIN);

            } else {
                holder.carName.setText(Extra);
            }
        } else {
            holder.carName.setText(car.getRemark());
        }

        return mainView;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindButtons(View view, int position) {
        holder.redPoint.setOnClickListener(new SlideOpenClickListener(this, view));
        holder.blankLayout.setOnClickListener(new CarEditClickListener(this, view, position));
        holder.dragHandle.setOnTouchListener(new CarEditTouchListener(this));
    }

    /**
     * Closes the previously opened row first, so at most one delete button is shown through this
     * path.
     */
    public void openSlide(View view) {
        closeSlide();
        ((SlideView) view).showDelete();
        mLastSlideViewWithStatusOn = (SlideView) view;
    }

    public void closeSlide() {
        if (null != mLastSlideViewWithStatusOn) {
            mLastSlideViewWithStatusOn.hideDelete();
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Affects only the row in holder, so it has effect only while getView is binding that row.
     */
    public void updateButtons(boolean editMode) {
        if (editMode) {
            holder.redPoint.setVisibility(View.VISIBLE);
            holder.dragHandle.setVisibility(View.VISIBLE);
        } else {
            holder.dragHandle.setVisibility(View.GONE);
            holder.redPoint.setVisibility(View.GONE);
        }
    }

    /**
     * realCarId becomes CarRemoveTask's plate argument. Logged-out users get a DismissItemAction
     * on the serial executor instead of a server call.
     */
    private void deleteCar(String realCarId, VehicleBean bean) {
        if (UserSession.isLoggedIn()) {
            ParallelTaskExecutor.execute(new CarRemoveTask(this, realCarId, bean));
        } else {
            SerialTaskExecutor.execute(new DismissItemAction(this, bean));
        }
    }

    class CarEditViewHolder {
        ImageView carImage;
        TextView carName;
        ImageView redPoint;
        ImageView dragHandle;
        RelativeLayout blankLayout;

        private CarEditViewHolder() {}
    }
}
