// Stand-in for Tencent GDT (not served as a jar): a type the adapters name only as a class literal.
package com.qq.e.comm.constants;

public class LoadAdParams {
}
