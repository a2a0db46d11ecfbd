/*
 * Background request that loads the photo groups for CarImageView.carId and shows them in the
 * view's expandable list.
 */
package com.quavalia.bydfans.home.functions.showrooms.carrooms;

import com.quavalia.bydfans.api.CarTypeService;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.functions.showrooms.adapter.CarImageExpandableAdapter;
import com.quavalia.bydfans.home.functions.showrooms.model.ShowRoomConfig;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class ImageListRequest extends RequestTask {
    final CarImageView owner;

    ImageListRequest(CarImageView owner) {
        this.owner = owner;
    }

    @Override
    public ResponseBean sendRequest() {
        return new CarTypeService().getCarImages(owner.carId);
    }

    @Override
    public void onSuccess(ResponseBean response) {
        // The response list replaces imageGroups outright, so any earlier list is dropped.
        owner.imageGroups = ((ListBean<ShowRoomConfig>) response.getObject()).getModelList();
        // Groups with fewer than one photo are first gathered and then removed in one call, which
        // avoids changing the list while looping over it. For example, counts 3, 0, 5 leave two
        // groups.
        List<ShowRoomConfig> temp = new ArrayList<ShowRoomConfig>();
        for (int i = 0; i < owner.imageGroups.size(); i++) {
            if (owner.imageGroups.get(i).getCount()<1) {
            		temp.add(owner.imageGroups.get(i));
            }
        }
        owner.imageGroups.removeAll(temp);
        // A new adapter is built on each success, and every remaining group is then expanded.
        owner.imageAdapter = new CarImageExpandableAdapter(owner.viewContext, owner.imageGroups);
        owner.imageList.setAdapter(owner.imageAdapter);
        for (int i = 0; i < owner.imageGroups.size(); i++) {
            owner.imageList.expandGroup(i);
        }
    }

    @Override
    public void onFail(ResponseBean response) {
        // A failure only shows the server's message and leaves the list as it was.
        ToastUtils.showToast(owner.viewContext, response.getInfo());
    }
}
