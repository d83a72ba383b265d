/*
 * Sorted contacts plus the section lookups that grouped list adapters need.
 * ClassesManager.getTotalContacts fills all four so they agree: letters by first appearance, and
 * maps from section number or letter to that group's first row.
 */
package com.norvotec.april.im.ui.infants.contact.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 排好序的联系人及其分组索引
 */
public class ContactTotalModel {
    /**
     * In display order; positions in both maps index into this list.
     */
    public List<ContactModel> contacts;
    /**
     * One entry per group; index i corresponds to section number i + 1.
     */
    public List<String> mSectionLetters;
    /** 分组号 → 该组第一行 */
    public HashMap<Integer, Integer> indexMap;
    /** 字母 → 该组第一行 */
    public HashMap<String, Integer> sectionIndexMap;

    public ContactTotalModel() {
        this(new ArrayList<ContactModel>(), new ArrayList<String>(), new HashMap<Integer, Integer>(), new HashMap<String, Integer>());
    }

    public ContactTotalModel(List<ContactModel> contacts, List<String> mSectionLetters, HashMap<Integer, Integer> indexMap, HashMap<String, Integer> sectionIndexMap) {
        this.contacts = contacts;
        this.mSectionLetters = mSectionLetters;
        this.indexMap = indexMap;
        this.sectionIndexMap = sectionIndexMap;
    }
}
