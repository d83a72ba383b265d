/*
 * Event that carries a list of BoardListMode entries exactly as passed in, null included, with no
 * parsing of its own.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.event.BaseEvent;
import com.norvotec.april.im.dbmodel.BoardListMode;

import java.util.List;

public class BoardFindEventBus  extends BaseEvent{
  public List<BoardListMode> list;

    public BoardFindEventBus(List<BoardListMode> list) {
        this.list = list;
    }
}
