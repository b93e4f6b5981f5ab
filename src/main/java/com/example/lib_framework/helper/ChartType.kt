package com.example.lib_framework.helper

// K线周期
enum class ChartType { D1, M1, M5, M15, M30, H1, H2, H4, W1, MN1, S15, M3, M10 }
