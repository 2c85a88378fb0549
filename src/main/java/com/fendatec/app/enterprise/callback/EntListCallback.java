package com.fendatec.app.enterprise.callback;

import com.fendatec.app.model.data.enterprise.EntItemMapper;

import java.util.ArrayList;

/**
 * EntItemMapper 목록을 전달하는 콜백
 */
public interface EntListCallback extends ResultCallback<ArrayList<EntItemMapper>> {
}
