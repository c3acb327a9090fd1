package com.alridex.veda.interfaces;

public interface ClassRoutineDataHolder {
    void setClassRoutineDataHolder(String stat, String err);
}
