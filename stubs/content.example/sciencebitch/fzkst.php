<?xml version="1.0" encoding="UTF-8"?>
<site>
	<fitem>
		<link>http://content.example/sciencebitch/makale3.html</link>
		<resim>http://content.example/sciencebitch/resim3.png</resim>
		<baslik>Yeni bir ötegezegen keşfedildi</baslik>
	</fitem>
	<fitem>
		<link>http://content.example/sciencebitch/makale1.html</link>
		<resim>http://content.example/sciencebitch/resim1.png</resim>
		<baslik>Uykunun hafızaya etkisi</baslik>
	</fitem>
	<item>
		<link>http://content.example/sciencebitch/makale1.html</link>
		<resim>http://content.example/sciencebitch/resim1.png</resim>
		<baslik>Uykunun hafızaya etkisi</baslik>
		<date>15.12.2026</date>
	</item>
	<item>
		<link>http://content.example/sciencebitch/makale2.html</link>
		<resim>http://content.example/sciencebitch/resim2.png</resim>
		<baslik>Arılar nasıl yön buluyor?</baslik>
		<date>16.12.2026</date>
	</item>
	<item>
		<link>http://content.example/sciencebitch/makale3.html</link>
		<resim>http://content.example/sciencebitch/resim3.png</resim>
		<baslik>Yeni bir ötegezegen keşfedildi</baslik>
		<date>17.12.2026</date>
	</item>
</site>
