/*
 * Event carrying selected contacts; a null list is replaced with an empty ArrayList, so
 * contactModels is non-null right after construction.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.event.BaseEvent;
import com.norvotec.april.im.ui.infants.contact.model.ContactModel;

import java.util.ArrayList;

public class PostSelectContactEventBus extends BaseEvent {

    public ArrayList<ContactModel> contactModels;

    public PostSelectContactEventBus(ArrayList<ContactModel> contactModels) {
        this.contactModels = contactModels;
        if(this.contactModels == null){
            this.contactModels = new ArrayList<>();
        }
    }
}
