<html><meta charset="utf-8"><h1>Yazarlar</h1></html>
