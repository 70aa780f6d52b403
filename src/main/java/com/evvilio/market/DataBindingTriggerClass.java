package com.evvilio.market;

public class DataBindingTriggerClass {
}
