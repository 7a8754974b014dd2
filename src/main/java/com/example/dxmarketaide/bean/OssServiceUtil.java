package com.example.dxmarketaide.bean;

// Placeholder type: BaseActivity declares a field of this type but never assigns or uses it.
public class OssServiceUtil {
}
