<html><meta charset="utf-8"><h1>Beyin</h1></html>
