// Stand-in for the map and navigation SDK's y0.b_2 (shrunk name): the navigator's listener.
package y0;

import a1.f_2;
import a1.g_2;
import a1.k_2;
import a1.m_2;
import a1.o_2;
import a1.q_2;
import a1.t_2;
import a1.u_2;
import a1.z_2;

public interface b_2 {
    void A(g_2 info);
    void B(k_2 info);
    void C(a1.d_2 info);
    void E(a1.d_2[] infos, byte[] bytes, byte[] bytes1);
    void G(int i);
    void H(a1.a_2 result);
    void I();
    void J();
    void K(o_2 info);
    void L();
    void N(int i);
    void O();
    void Q();
    void S(o_2[] infos);
    void T();
    void V(q_2[] infos);
    void W(int i, String s);
    void X(int i);
    void Y(a1.a_2 result);
    void Z(f_2 first, f_2 second, int i);
    void a(t_2 info);
    void b(u_2 info);
    void c0();
    void e(m_2 info);
    void f(a1.e_2 info);
    void g(boolean b);
    void h(int[] ints);
    void i(z_2 naviInfo);
    void l();
    void m(boolean b);
    void n(int i);
    void o();
    void u(String s);
    void v(f_2[] infos);
    void w(int i);
    void z();
}
