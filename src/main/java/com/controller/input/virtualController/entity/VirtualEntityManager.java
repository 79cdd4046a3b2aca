package com.controller.input.virtualController.entity;

public class VirtualEntityManager {
}
