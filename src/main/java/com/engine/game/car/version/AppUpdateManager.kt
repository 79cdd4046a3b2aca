package com.engine.game.car.version
